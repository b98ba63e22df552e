/*
 * Declares one private String field, ccfzjgdm, and nothing else.
 */
package com.dradador.gzpolice.bean;

public class MyDriverlicenseBean {

    private String ccfzjgdm;
}
