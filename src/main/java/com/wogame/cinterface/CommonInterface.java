package com.wogame.cinterface;

/**
 * 引擎到原生的桥：引擎通过 delegate 调用这些方法，由具体的服务实现
 */
public abstract class CommonInterface {

    /** 接收引擎调用的具体服务 */
    protected static CommonInterface sDelegate;

    /**
     * This is an instance method, but it sets the shared static delegate, so the last call wins
     * for every instance.
     */
    public void setDelegate(CommonInterface delegate) {
        sDelegate = delegate;
    }

    /** 退出游戏 */
    public abstract void exitGame();

    /**
     * 显示广告
     *
     * @param type      广告类型，4 = 原生视频
     * @param cpPlaceId 游戏内的广告位
     */
    public abstract void showAD(int type, String cpPlaceId);
}
