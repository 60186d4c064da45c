/*
 * Serves as a template for protocol analyzers. analyze runs the subclass's decode to build an
 * intermediate bean, then clean to turn that bean into cleaned beans, and turns either kind of
 * failure into an empty list.
 */
package com.dravitra.apollo.codec.ebike.decode.analyzer;

import com.dravitra.apollo.codec.ebike.decode.cleaner.bean.BaseCleanBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据解析抽象
 */
@SuppressWarnings("WeakerAccess")
abstract class BaseAnalyzer<T> {

    private static final Logger log = LoggerFactory.getLogger(BaseAnalyzer.class);

    /**
     * 解析
     * 接受解析前的数据
     * <p>
     * 原始数据解析
     */
    abstract T decode(String data, long eventTime, long receiveTime);

    abstract List<BaseCleanBean> clean(T t);

    /**
     * 数据解析
     *
     * @param data 接受解析前的数据
     * @return 解析后的数据
     */
    List<BaseCleanBean> analyze(String data, long eventTime, long receiveTime) {
        T t = this.decode(data, eventTime, receiveTime);
        if (t == null) {
            // decoder 返回 null：data 内容异常，解析失败
            return new ArrayList<>();
        }
        List<BaseCleanBean> cleanBeans = clean(t);
        if (cleanBeans == null) {
            return new ArrayList<>();
        }
        // clean may add null entries, since LCAnalyzer adds NBIotCleaner results unchecked. They
        // are dropped here, which requires clean to return a mutable list.
        cleanBeans.removeIf(Objects::isNull);
        return cleanBeans;
    }
}
