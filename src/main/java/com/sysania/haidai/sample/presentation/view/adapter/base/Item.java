/*
 * Contract for a view that holds one data object and hands it back.
 */
package com.sysania.haidai.sample.presentation.view.adapter.base;

public interface Item <D>{
	void attachData(D data);
	D getData();
}
