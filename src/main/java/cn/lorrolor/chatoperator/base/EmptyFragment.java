package cn.lorrolor.chatoperator.base;

import androidx.fragment.app.Fragment;

/**
 * 空白面板
 */
public class EmptyFragment extends Fragment implements IChatOperatorEvent {
}
