package com.game.water.bean;

/** A content slot of an ad; no member is read yet. */
public class AdContentSlot {
}
