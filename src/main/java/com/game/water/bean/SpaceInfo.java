package com.game.water.bean;

/** One ad space of a server response; no member is read yet. */
public class SpaceInfo {
}
