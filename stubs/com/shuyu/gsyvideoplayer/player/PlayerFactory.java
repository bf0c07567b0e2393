// Stand-in for GSYVideoPlayer's PlayerFactory: remembers the chosen player core class and makes one on request.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    /**
     * Defaults to the system core here, unlike GSYVideoPlayer's IjkPlayer default.
     */
    private static Class<? extends IPlayerManager> playManager = SystemPlayerManager.class;

    public static void setPlayManager(Class<? extends IPlayerManager> managerClass) {
        playManager = managerClass;
    }

    public static IPlayerManager getPlayManager() {
        try {
            return playManager.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
