/*
 * Shows the partner's view of the tracker. The two text views are found once when the view is
 * made, and they are refilled from MensesSetting on each resume, so data changed on other screens
 * shows when the fragment comes back.
 */
package com.ixvirio.app.classes.extentions.menses;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixvirio.app.R;
import com.ixvirio.app.utils.extras.CalendarUtil;

/**
 * The tracker as the partner sees it: where the period stands and when the next one is due.
 */
public class MensesMaleFragment extends Fragment {
    private TextView statusView;
    private TextView nextView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.extention_menses_male_fragment, container, false);
        statusView = view.findViewById(R.id.textview_menses_male_status);
        nextView = view.findViewById(R.id.textview_menses_male_next);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing to fill when no view was inflated.
        if (statusView == null) {
            return;
        }
        // Without a last start and an interval, or with the tracker closed, the status reads no
        // data and the date line is cleared.
        if (!MensesSetting.hasSet() || MensesSetting.isStop()) {
            statusView.setText(R.string.menses_male_no_data);
            nextView.setText("");
            return;
        }
        // Each status picks its own line; the default branch covers NORMAL.
        switch (MensesSetting.getMensesStatus()) {
            case MENSES_STATUS_COMING:
                statusView.setText(R.string.menses_male_status_coming);
                break;
            case MENSES_STATUS_COME:
                statusView.setText(R.string.menses_male_status_come);
                break;
            default:
                statusView.setText(R.string.menses_male_status_normal);
                break;
        }
        // The next start is in seconds and the date formatter takes milliseconds. Example: a start
        // at 1,000,000 s plus a 28-day interval gives 3,419,200 s, shown as the date of
        // 3,419,200,000 ms.
        nextView.setText(getString(R.string.menses_male_next,
                CalendarUtil.getDateString1(MensesSetting.getNextMensesTs() * 1000L)));
    }
}
