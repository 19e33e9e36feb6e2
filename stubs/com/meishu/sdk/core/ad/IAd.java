// Stand-in for the Meishu ad SDK (com.meishu.sdk): an ad that remembers where the user touched it (for click macros).
package com.meishu.sdk.core.ad;

import android.graphics.Point;

public interface IAd {

    void setDownPoint(Point point);

    void setUpPoint(Point point);

    Point getDownPoint();

    Point getUpPoint();
}
