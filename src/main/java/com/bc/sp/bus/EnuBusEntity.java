/*
 * Business entity kinds as bare constants; ordinals follow declaration order.
 */
package com.bc.sp.bus;

/**
 * 业务实体类型
 */
public enum EnuBusEntity {
	TERMINAL, STORE, MERCHANT
}
