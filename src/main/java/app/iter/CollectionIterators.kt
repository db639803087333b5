package app.iter

/**
 * Lets an array drive a for loop, walking indexes 0 until size through get.
 */
operator fun Array<*>.iterator(): Iterator<Any?> {
    return object : Iterator<Any?> {
        private var index: Int = 0

        override fun hasNext(): Boolean {
            return index < this@iterator.size
        }

        override fun next(): Any? {
            return this@iterator.get(index++)
        }
    }
}
