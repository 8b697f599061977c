/*
 * Names the framework FlingView fling listener type in this package without adding members.
 */
package unnamed;

import com.rallefen.framework.widget.FlingView;

public interface FlingViewListener extends FlingView.OnFlingListener {

}
