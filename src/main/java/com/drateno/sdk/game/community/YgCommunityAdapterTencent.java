package com.drateno.sdk.game.community;

/**
 * The Tencent channel has no community SDK; every page keeps the base's empty default.
 */
public class YgCommunityAdapterTencent extends YgCommunityAdapterBase {
}
