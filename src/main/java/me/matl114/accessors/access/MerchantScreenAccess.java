package me.matl114.accessors.access;

/** The merchant screen's trade selection, as VillagerTradeScreenMixin gives it. */
public interface MerchantScreenAccess {
    int getSelectedIndex();

    /** Selects the trade on this client only, scrolling the list so it shows. */
    void selectIndexLocally(int index);

    /** Selects the trade and tells the server. */
    void setSelectedIndex(int index);
}
