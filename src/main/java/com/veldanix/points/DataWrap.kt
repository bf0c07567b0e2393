package com.veldanix.points

/**
 * 数据加载状态的封装
 */
sealed class DataWrap<out T>
