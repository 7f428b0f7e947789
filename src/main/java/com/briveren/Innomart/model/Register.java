package com.briveren.Innomart.model;

/**
 * Answer of a Register request. Only the Retrofit interfaces name it.
 */
public class Register {
}
