// Stand-in for xUtils 2's DbException: a DbUtils operation that failed.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

	public DbException(Throwable throwable) {
		super(throwable);
	}
}
