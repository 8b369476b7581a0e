/*
 * Pairs a view that shows, hides, inserts or sends guide items with a presenter that is fed each
 * edit change and asked whether a clicked item is sent at once.
 */
package cn.lorrolor.inputguide;

/**
 * 输入引导 MVP 约定
 */
public interface InputGuideContract {

    interface InputGuideView<P> {
        void onGuideUpdate(InputGuideBean inputGuideBean);

        void hideInputGuideArea();

        void replaceEditContentByGuideItem(String guideItem);

        void sendGuideItem(String guideItem);
    }

    interface InputGuidePresenter {
        void onEditContentChanged(String content);

        boolean sendDirectlyOnGuideClicked();
    }
}
