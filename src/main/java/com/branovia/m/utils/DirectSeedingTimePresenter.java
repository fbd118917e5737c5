package com.branovia.m.utils;

/**
 * The live-class screen (DirectseedingAty) keeps a field of this type but never creates or calls
 * it, so it has no members.
 */
public class DirectSeedingTimePresenter {
}
