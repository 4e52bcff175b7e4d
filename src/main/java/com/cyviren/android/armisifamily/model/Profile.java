/*
 * Holds paging figures (pages, status, size, offset) and title, author and link strings. status,
 * offset and author have no setter in this class, so through its methods they can only be read.
 */
package com.cyviren.android.armisifamily.model;

public class Profile {

	private int pages;
	private int status;
	private int size;
	private int offset;
	private String title;
	private String author;
	private String link;

	public int getPages() {
		return pages;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public int getStatus() {
		return status;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getOffset() {
		return offset;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

}
