package com.ixberel.wp.p2p;

import java.util.EventListener;

/**
 * マーカーインターフェースとして提供する
 *
 */
public interface LinkListener
    extends EventListener
{
}
