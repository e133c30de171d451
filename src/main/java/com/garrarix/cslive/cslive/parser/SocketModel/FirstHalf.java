package com.garrarix.cslive.cslive.parser.SocketModel;

/**
 * One round of a side's history in the first half, as the scoreboard message carries it.
 */
public class FirstHalf
{
}
