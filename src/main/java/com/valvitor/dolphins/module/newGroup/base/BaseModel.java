/*
 * Empty interface with no members, so implementing it adds no behaviour.
 */
package com.valvitor.dolphins.module.newGroup.base;

public interface BaseModel {

}
