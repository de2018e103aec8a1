package com.ibm.collaboration.realtime.instant.team.translation;

import java.util.StringTokenizer;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Control;

/**
 * GridData in short form.
 */
public class GridUtils {

	/**
	 * Sets the control's GridData from space-separated words: "COLSxROWS" spans that many
	 * columns and rows, "fill=h", "fill=v" or "fill=hv" fills and grabs the space in that
	 * direction. For example "4x1 fill=hv" spans four columns and fills both ways.
	 */
	public static void setLayoutData(Control control, String spec) {
		GridData data = new GridData();
		StringTokenizer st = new StringTokenizer(spec, " ");
		while (st.hasMoreTokens()) {
			String word = st.nextToken().toLowerCase();
			if (word.startsWith("fill=")) {
				if (word.indexOf('h', 5) >= 0) {
					data.horizontalAlignment = GridData.FILL;
					data.grabExcessHorizontalSpace = true;
				}
				if (word.indexOf('v', 5) >= 0) {
					data.verticalAlignment = GridData.FILL;
					data.grabExcessVerticalSpace = true;
				}
			} else if (word.indexOf('x') > 0) {
				data.horizontalSpan = Integer.parseInt(word.substring(0, word.indexOf('x')));
				data.verticalSpan = Integer.parseInt(word.substring(word.indexOf('x') + 1));
			}
		}
		control.setLayoutData(data);
	}
}
