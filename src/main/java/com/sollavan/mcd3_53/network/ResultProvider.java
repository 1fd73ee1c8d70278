/*
 * Callback through which a background task hands its result to code that acts on it.
 */
package com.sollavan.mcd3_53.network;

/**
 * doInBackground中提供结果给doStuffWithResult();
 */
public interface ResultProvider<Result>{
	public void doStuffWithResult(Result result);
}
