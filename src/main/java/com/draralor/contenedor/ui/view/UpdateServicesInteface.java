/*
 * Declares one callback that receives the index of a section.
 */
package com.draralor.contenedor.ui.view;

public interface UpdateServicesInteface {

	public void onClickToUpdateIdeas(int idxSection);
	

}
