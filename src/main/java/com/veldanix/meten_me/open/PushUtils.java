/*
 * Registers and unregisters a user with the "metenPush" component. Login and quit both send the
 * user id and a tag set built by the same helper, so the two calls match.
 */
package com.veldanix.meten_me.open;

import com.billy.cc.core.component.CC;
import com.veldanix.meten_me.model.entity.user.UserInfo;

import java.util.HashSet;
import java.util.Set;

public class PushUtils {

    public static void pushLogin(UserInfo userInfo){
        CC.obtainBuilder("metenPush")
                .setActionName("login")
                .addParam("userId",userInfo.getUserId())
                .addParam("tags",tags(userInfo))
                .build()
                .call();
    }

    /** Unsets the alias and tags that pushLogin set for this user. */
    public static void quit(UserInfo userInfo){
        CC.obtainBuilder("metenPush")
                .setActionName("quit")
                .addParam("userId",userInfo.getUserId())
                .addParam("tags",tags(userInfo))
                .build()
                .call();
    }

    /**
     * Builds two tags, the user's area id as text and "all"; e.g. area id 12 gives {"12", "all"},
     * in no set order.
     */
    private static Set<String> tags(UserInfo userInfo){
        Set<String> tags = new HashSet<>(2);
        tags.add(String.valueOf(userInfo.getAreaId()));
        tags.add("all");
        return tags;
    }
}
