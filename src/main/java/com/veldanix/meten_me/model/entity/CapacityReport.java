package com.veldanix.meten_me.model.entity;

/**
 * One 4C capacity report entry; no field is read by the app yet.
 */
public class CapacityReport {
}
