package com.crazybuzz.candycrackmania.free;

/**
 * The SKUs that GoogleIab sells; a leftover purchase of any of them is consumed and granted at start.
 */
public class Constant {
	public static final String[] SKUArray = {
		"com.crazybuzz.candycrackmania.coin100",
		"com.crazybuzz.candycrackmania.coin525",
		"com.crazybuzz.candycrackmania.coin1100",
		"com.crazybuzz.candycrackmania.coin2300",
		"com.crazybuzz.candycrackmania.coin6000",
		"com.crazybuzz.candycrackmania.coin12500",
		"com.crazybuzz.candycrackmania.gift",
		"com.crazybuzz.candycrackmania.removeads",
		"com.crazybuzz.candycrackmania.gift2",
		"com.crazybuzz.candycrackmania.gift3",
		"com.crazybuzz.candycrackmania.gift4",
	};
}
