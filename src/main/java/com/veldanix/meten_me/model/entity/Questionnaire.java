package com.veldanix.meten_me.model.entity;

/**
 * The monthly questionnaire push task; no field is read by the app yet.
 */
public class Questionnaire {
}
