/*
 * An empty Activities class, separate from the same-named data class in the modle package.
 */
package com.veldanix.activities

class Activities
