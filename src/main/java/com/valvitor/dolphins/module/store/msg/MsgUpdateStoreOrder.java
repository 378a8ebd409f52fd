/*
 * Empty event posted after an order is bound or used; its type alone is the signal.
 */
package com.valvitor.dolphins.module.store.msg;

public class MsgUpdateStoreOrder {
}
