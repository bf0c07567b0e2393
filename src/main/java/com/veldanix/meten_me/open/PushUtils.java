package com.veldanix.meten_me.open;

import com.billy.cc.core.component.CC;
import com.veldanix.meten_me.model.entity.user.UserInfo;

import java.util.HashSet;
import java.util.Set;

public class PushUtils {

    public static void pushLogin(UserInfo userInfo){
        // Tags are the user's area id as a string plus "all"; the set removes duplicates if they
        // are equal.
        Set<String> tags = new HashSet<>(2);
        tags.add(String.valueOf(userInfo.getAreaId()));
        tags.add("all");
        CC.obtainBuilder("metenPush")
                .setActionName("login")
                .addParam("userId",userInfo.getUserId())
                .addParam("tags",tags)
                .build()
                .call();
    }

    public static void quit(){
        CC.obtainBuilder("metenPush")
                .setActionName("quit")
                .build()
                .call();
    }
}
