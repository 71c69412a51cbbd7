package app.net;

import android.content.Context;

import java.util.List;

/**
 * 插件提供者接口
 */
public interface PluginProvider {
    /**
     * 加载插件列表
     *
     * @param ctx 上下文环境
     * @return 插件列表
     */
    List<PluginModule> loadModules(Context ctx);

    /**
     * 初始化插件
     *
     * @param ctx 上下文环境
     */
    void initModules(Context ctx);
}
