package com.ixtalix.huaxi.activity.health.calendar;

/**
 * This class can record the previous CalendarCellView instance
 * Provide two methods to change the CellView
 */
public class CellViewInstance {

	// The previous CellView
	private static CalendarCellView cellView = null;
	// signify whether the currently CellView can be chosen
	private static boolean canBeChosen;

	public static CalendarCellView getCellView() {
		return cellView;
	}

	/**
	 * Only one cell stays checked, because the previous cell is unchecked before the new one is
	 * checked. canBeChosen is true only for the first selection after a clear.
	 */
	public static void setCellView(CalendarCellView cellView) {
		// inform the previous CellView to be unchecked
		if(CellViewInstance.cellView == null) {
			canBeChosen = true;
		} else {
			CellViewInstance.cellView.setUnChecked();
			canBeChosen = false;
		}
		// The argument must not be null, because setChecked is called on it right away.
		CellViewInstance.cellView = cellView;
		CellViewInstance.cellView.setChecked();
	}

	/**
	 * Tell CellView whether it can receive gesture event or not
	 * @return
	 */
	public static boolean isCanBeChosen() {
		return canBeChosen;
	}

	public static void clearInstance() {
		CellViewInstance.cellView = null;
		CellViewInstance.canBeChosen = false;
	}

}
