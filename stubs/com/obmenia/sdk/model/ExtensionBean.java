package com.obmenia.sdk.model;

/**
 * Replacement for the channel-aggregation SDK's extension data; nothing here reads it.
 */
public class ExtensionBean {
}
