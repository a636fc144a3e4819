/*
 * Shares one static list across the app, readable and writable from any class.
 */
package org.velvinia.nama.utils;

import java.util.List;

/**
 * The live TV categories once they are known; null until then.
 */
public class TvCategoryCache {

    public static List categories;
}
