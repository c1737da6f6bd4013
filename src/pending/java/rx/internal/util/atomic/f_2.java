package rx.internal.util.atomic;

/**
 * A single-producer single-consumer unbounded queue with O(1) offer/poll/peek operations and
 * low overhead linked node utilization.
 * <p>
 * Null elements are not permitted.
 */
public final class f_2<E> extends b_2<E> {
        public f_2() {
            // Producer and consumer start on the same empty node, so the queue reads as empty
            // while that node's next is null.
            LinkedQueueNode<E> node = new LinkedQueueNode<E>();
            spProducerNode(node);
            spConsumerNode(node);
            node.soNext(null);
        }

        /**
         * {@inheritDoc} <br>
         * <p>
         * IMPLEMENTATION NOTES:<br>
         * This is an O(1) operation.
         */
        @Override
        public final boolean offer(final E e) {
            // Null is rejected because peek and poll return null to signal an empty queue.
            if (null == e) {
                throw new NullPointerException("null elements not allowed");
            }
            LinkedQueueNode<E> nextNode = new LinkedQueueNode<E>(e);
            // The new node is linked from the current tail before it becomes the producer node, so
            // the consumer can reach it through next.
            lpProducerNode().soNext(nextNode);
            spProducerNode(nextNode);
            return true;
        }

        /**
         * {@inheritDoc} <br>
         * <p>
         * IMPLEMENTATION NOTES:<br>
         * This is an O(1) operation.
         */
        @Override
        public final E peek() {
            final LinkedQueueNode<E> nextNode = lpConsumerNode().lvNext();
            if (nextNode != null) {
                return nextNode.lpValue();
            } else {
                return null;
            }
        }

        /**
         * {@inheritDoc} <br>
         * <p>
         * IMPLEMENTATION NOTES:<br>
         * This is an O(1) operation.
         */
        @Override
        public final E poll() {
            final LinkedQueueNode<E> nextNode = lpConsumerNode().lvNext();
            if (nextNode != null) {
                // the node becomes the new consumer node, so its value is cleared
                final E nextValue = nextNode.getAndNullValue();
                // The polled node becomes the new empty head node. The next poll reads from its
                // next.
                spConsumerNode(nextNode);
                return nextValue;
            } else {
                return null;
            }
        }
    }
