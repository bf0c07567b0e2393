package com.veldanix.meten_me.model.entity.evaluate;

/**
 * The monthly evaluation questionnaire as the Rate API returns it; no screen reads its fields yet.
 */
public class Questionnaire {
}
