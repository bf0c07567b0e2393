/*
 * Supplies the account token for HTTP request headers, returning an empty string when
 * KAccountManger has none, so callers never receive null.
 */
package com.veldanix.meten_me.nettask;

import com.veldanix.meten.network.GetHttpHeadToken;
import com.veldanix.meten_me.model.account.KAccountManger;

public class GetHttpHeadTokenImp implements GetHttpHeadToken {
    @Override public String getToken() {
        String token = KAccountManger.getToken();
        return token == null ? "" : token;
    }
}
