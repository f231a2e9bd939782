/*
 * Empty model class declaring no fields or methods.
 */
package com.ixtalix.huaxi.model;

public class MWeixinPay {
}
