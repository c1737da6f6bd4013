package com.nortevio.base.base;

/**
 * AtyEmpty for the pages that run in landscape; the manifest fixes its orientation.
 */
public class AtyEmptyLand extends AtyEmpty {
}
