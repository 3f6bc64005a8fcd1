package com.xinxin.gamesdk.net.model;

/**
 * Stand-in for the channel SDK's extension data; nothing here reads it.
 */
public class ExtensionBean {
}
