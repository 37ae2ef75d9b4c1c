package com.drateno.sdk.game.community;

/**
 * The Unicom channel has no community SDK; every page keeps the base's empty default.
 */
public class YgCommunityAdapterUnicom extends YgCommunityAdapterBase {
}
