/*
 * Declares the base host URL constant for the HTTP API.
 */
package com.veldanix.meten.config;

public interface IHttpUrl {

    String HOST_NAME = "https://api.example";
}
