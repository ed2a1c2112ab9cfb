/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.sysania.haidai.sample.data.entity;

public class AddressEntity {

}
