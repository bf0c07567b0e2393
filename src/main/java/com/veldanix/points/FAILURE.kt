/*
 * Failure state holding a NetworkError, also buildable from code and message.
 */
package com.veldanix.points

import com.veldanix.meten.network.NetworkError

data class FAILURE(val error: NetworkError):DataWrap<Nothing>(){
    constructor(code: Int, msg: String) : this(NetworkError(code,msg))
}
