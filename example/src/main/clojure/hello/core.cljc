(ns hello.core)

(defn greet [name]
  (str "Hello, " name " from " #?(:clj "Clojure" :cljs "ClojureScript")))
