package com.veldanix.points.entity.invite;

/**
 * Answer of the invite applicants query (InviteApi.getGift); nothing reads its fields.
 */
public class InviteGift {
}
