package com.veldanix.meten_me.model.entity.course.exercise;

/**
 * The server's reply to one saved exercise answer; callers only check that it arrived.
 */
public class Answer {
}
