/*
 * An empty class with no fields; only its type identifies it.
 */
package com.gardavan.moguozi.eventBusBean;

public class NewcomerEvent {
}
