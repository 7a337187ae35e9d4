/*
 * Holds one saved offer as read from ItemDatabase: the row id and seven text values, all final and
 * set once by the constructor, with a getter for each.
 */
package com.tortavik.photomakemoney;

/**
 * One saved row of ItemDatabase.
 */
public class ItemRecord {

	private final int id;
	private final String email;
	private final String itemName;
	private final String itemNumber;
	private final String amount;
	private final String currency;
	private final String cycle;
	private final String cycleCount;

	/**
	 * The arguments follow the order of ItemDatabase's column list, which its query relies on when
	 * it builds records by cursor index.
	 */
	public ItemRecord(int id, String email, String itemName, String itemNumber, String amount,
			String currency, String cycle, String cycleCount) {
		this.id = id;
		this.email = email;
		this.itemName = itemName;
		this.itemNumber = itemNumber;
		this.amount = amount;
		this.currency = currency;
		this.cycle = cycle;
		this.cycleCount = cycleCount;
	}

	public int getId() {
		return id;
	}

	public String getEmail() {
		return email;
	}

	public String getItemName() {
		return itemName;
	}

	public String getItemNumber() {
		return itemNumber;
	}

	public String getAmount() {
		return amount;
	}

	public String getCurrency() {
		return currency;
	}

	public String getCycle() {
		return cycle;
	}

	public String getCycleCount() {
		return cycleCount;
	}
}
