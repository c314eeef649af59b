package com.obroria.clasipar.model;

/**
 * Tags of a taxonomy.
 */
public class Tags {

    public static class ListTags {
    }
}
