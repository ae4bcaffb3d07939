/*
 * Static relay points that let one screen ask another to refresh without holding a reference to
 * it. Each of the four listener kinds has a single static slot. Setting a listener replaces the
 * previous one, and the matching call method does nothing while the slot is null. The reward kind
 * also passes an int id through to reload.
 */
package com.elnotra.chinagarden.utils;

public class ReloadListener
{
    private static OrderItemAddedReloadListener orderItemAddedReloadListener;
    public static void setOrderItemAddedReloadListener(OrderItemAddedReloadListener listener)
    {
        // The slot keeps a static reference until it is replaced, so passing null clears it.
        orderItemAddedReloadListener = listener;
    }
    public static void callOrderItemAddedReloadListener()
    {
        // The listener runs at once on the caller's thread. Nothing is queued while no listener is
        // registered.
        if (orderItemAddedReloadListener != null)
            orderItemAddedReloadListener.itemReload();
    }
    public interface OrderItemAddedReloadListener
    {
        void itemReload();
    }

    private static OrderSelectItemAddedReloadListener orderSelectItemAddedReloadListener;
    public static void setOrderSelectItemAddedReloadListener(OrderSelectItemAddedReloadListener listener)
    {
        orderSelectItemAddedReloadListener = listener;
    }
    public static void callOrderSelectItemAddedReloadListener()
    {
        if (orderSelectItemAddedReloadListener != null)
            orderSelectItemAddedReloadListener.itemReload();
    }
    public interface OrderSelectItemAddedReloadListener
    {
        void itemReload();
    }

    private static OrderSummaryReloadListener orderSummaryReloadListener;
    public static void setOrderSummaryReloadListener(OrderSummaryReloadListener listener)
    {
        orderSummaryReloadListener = listener;
    }
    public static void callOrderSummaryReloadListener()
    {
        if (orderSummaryReloadListener != null)
            orderSummaryReloadListener.itemReload();
    }
    public interface OrderSummaryReloadListener
    {
        void itemReload();
    }

    private static RewardReloadListener rewardReloadListener;
    public static void setRewardReloadListener(RewardReloadListener listener)
    {
        rewardReloadListener = listener;
    }
    public static void callRewardReloadListener(int id)
    {
        if (rewardReloadListener != null)
            rewardReloadListener.reload(id);
    }
    public interface RewardReloadListener
    {
        void reload(int id);
    }

}
